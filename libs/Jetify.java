/*
 * Build tool, run by unpack-aars.sh with `java Jetify.java`: the SmartRefreshLayout AARs are
 * published against the old Android support library (android.support.*), which the Android build
 * rewrites to AndroidX with Jetifier when it takes them in. This does the same with the served
 * Jetifier processor: each AAR named is rewritten in place.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        for (String name : args) {
            File aar = new File(name);
            File out = new File(aar.getPath() + ".jetified.aar");
            processor.transform2(Collections.singleton(new FileMapping(aar, out)), true, false);
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
