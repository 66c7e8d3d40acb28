/*
 * Loads the parser's local files, then sends empty message 0 to its handler, so the handler sees 0
 * only after loading returns.
 */
package app.camera.home;

import com.telnevia.feiyucam.view.mainmodule.MeFragParser;

public class ParserRefreshTask implements Runnable {
    public final MeFragParser parser; // 外部类的实例引用

    // 构造函数，传入外部类的实例
    public ParserRefreshTask(MeFragParser parser_t) {
        this.parser = parser_t;
    }

    @Override
    public void run() {
        // 加载本地文件后通知 handler
        MeFragParser.loadLocalFiles(this.parser);

        this.parser.handler.sendEmptyMessage(0);
    }
}
