package proj.zs.com.hshs.bean;

/**
 * Bean of the Classify_refrencebookActivity list (content/searchList by
 * category or upload time): the same shape as ContentSearchBean.
 */
public class Refrencebook extends ContentSearchBean {
}
