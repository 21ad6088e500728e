package proj.zs.com.hshs.bean;

/**
 * Bean of the Product_lawFragment list (content/searchList, type 9): the same shape as Designe.
 */
public class LawBean extends Designe {
}
