package proj.zs.com.hshs.bean;

/**
 * Bean of the Apprecita_ReadingFragment list (content/searchList, type 3): the same shape as Designe.
 */
public class Read extends Designe {
}
