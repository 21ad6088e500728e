package proj.zs.com.hshs.bean;

/**
 * Stands in for the missing bean of the category/rankingList answer (the ranking tabs): the same
 * shape as BookTypeBean.
 */
public class PhbtileBean extends BookTypeBean {
}
