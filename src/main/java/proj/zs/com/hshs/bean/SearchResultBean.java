package proj.zs.com.hshs.bean;

/**
 * Bean of the content/search answer: the same shape as
 * ContentSearchBean.
 */
public class SearchResultBean extends ContentSearchBean {
}
