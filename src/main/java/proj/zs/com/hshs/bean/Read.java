package proj.zs.com.hshs.bean;

/**
 * Stands in for the missing bean of the Apprecita_ReadingFragment list (content/searchList, type 3): the same shape as Designe.
 */
public class Read extends Designe {
}
