package app.camera.home;

import app.net.request.Loader;
import com.telnevia.feiyucam.view.mainmodule.MeFragParser;

/**
 * A Loader.Marker with no behaviour. The parser argument is ignored.
 */
public class EmptyParserCallback implements Loader.Marker {
    public EmptyParserCallback(MeFragParser parser_t) {
    }
}
