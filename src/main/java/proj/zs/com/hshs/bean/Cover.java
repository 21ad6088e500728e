package proj.zs.com.hshs.bean;

/**
 * Bean of the Appreciate_FMBXFragment list
 * (content/getMyBookListGroupByCategary, type 2): the same shape as ClassifySubject.
 */
public class Cover extends ClassifySubject {
}
