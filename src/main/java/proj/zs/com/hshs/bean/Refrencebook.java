package proj.zs.com.hshs.bean;

/**
 * Stands in for the missing bean of the Classify_refrencebookActivity list (content/searchList by
 * category or upload time): the same shape as ContentSearchBean.
 */
public class Refrencebook extends ContentSearchBean {
}
