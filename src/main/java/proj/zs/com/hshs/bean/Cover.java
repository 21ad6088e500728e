package proj.zs.com.hshs.bean;

/**
 * Stands in for the missing bean of the Appreciate_FMBXFragment list
 * (content/getMyBookListGroupByCategary, type 2): the same shape as ClassifySubject.
 */
public class Cover extends ClassifySubject {
}
