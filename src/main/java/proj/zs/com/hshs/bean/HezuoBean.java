package proj.zs.com.hshs.bean;

/**
 * Bean of the Product_collaborateFragment list (content/searchList, type 6): the same shape as Designe.
 */
public class HezuoBean extends Designe {
}
