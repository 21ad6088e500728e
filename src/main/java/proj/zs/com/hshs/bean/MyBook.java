package proj.zs.com.hshs.bean;

/**
 * Stands in for the missing bean of the product/myBookList answer: the same shape as ZhuiSuBean.
 */
public class MyBook extends ZhuiSuBean {
}
