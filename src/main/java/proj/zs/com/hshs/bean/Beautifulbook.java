package proj.zs.com.hshs.bean;

/**
 * Bean of the Apprecita_Beautiful_bookFragment list (content/searchList, type 4): the same shape as Designe.
 */
public class Beautifulbook extends Designe {
}
