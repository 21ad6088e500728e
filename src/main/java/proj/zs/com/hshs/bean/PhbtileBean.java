package proj.zs.com.hshs.bean;

/**
 * Bean of the category/rankingList answer (the ranking tabs): the same
 * shape as BookTypeBean.
 */
public class PhbtileBean extends BookTypeBean {
}
