/*
 * Presenter contract: attachView binds an IBaseView subtype, and detachView releases it.
 */
package proj.zs.com.hshs.base;

/**
 * 基本的PresenterBase
 */
public interface IPBase <V extends IBaseView>{

    void attachView(V v);

    void detachView();
}
