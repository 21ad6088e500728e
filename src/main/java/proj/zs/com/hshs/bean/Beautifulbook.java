package proj.zs.com.hshs.bean;

/**
 * Stands in for the missing bean of the Apprecita_Beautiful_bookFragment list (content/searchList, type 4): the same shape as Designe.
 */
public class Beautifulbook extends Designe {
}
