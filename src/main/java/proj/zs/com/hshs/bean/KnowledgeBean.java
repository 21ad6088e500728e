package proj.zs.com.hshs.bean;

/**
 * Bean of the Product_shareFragment list (content/searchList, type 7): the same shape as Designe.
 */
public class KnowledgeBean extends Designe {
}
