/*
 * Plain holder of four public string fields describing a firmware release.
 */
package app.model.firmware;

public class FirmwareInfo {
    public String description;
    public String remark;
    public String version;
    public String url;
}
