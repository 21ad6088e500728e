package proj.zs.com.hshs.bean;

/**
 * Bean of the product/myBookList answer: the same shape as ZhuiSuBean.
 */
public class MyBook extends ZhuiSuBean {
}
