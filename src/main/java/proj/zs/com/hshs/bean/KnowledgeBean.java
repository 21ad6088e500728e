package proj.zs.com.hshs.bean;

/**
 * Stands in for the missing bean of the Product_shareFragment list (content/searchList, type 7): the same shape as Designe.
 */
public class KnowledgeBean extends Designe {
}
