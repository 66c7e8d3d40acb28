package h.g.b.i.widget;

/**
 * Callbacks for page selection and confirmation; ClickHandler calls only onConfirm.
 */
public interface PagerListener {

    void onPageSelected(int pageNo);

    void onConfirm();
}
