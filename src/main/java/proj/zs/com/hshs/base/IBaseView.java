package proj.zs.com.hshs.base;

/**
 * View side of the presenter contract. IPBase implementations call these for messages and dialogs.
 */
public interface IBaseView {
    /***
     * 显示一个信息
     *
     * @param msg 内容
     */
    void showToast(String msg);

    /**
     * 显示正在请求网络进度条
     *
     * @param message 内容
     */
    void showProgressDialog(String message);

    /**
     * 隐藏等待进度条
     */
    void hideProgressDialog();

    /**
     * 显示一个对话框
     *
     * @param title 标题
     * @param content 内容
     */
    void showAlertDialog(String title, String content);
}
