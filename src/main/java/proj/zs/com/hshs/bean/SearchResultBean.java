package proj.zs.com.hshs.bean;

/**
 * Stands in for the missing bean of the content/search answer: the same shape as
 * ContentSearchBean.
 */
public class SearchResultBean extends ContentSearchBean {
}
