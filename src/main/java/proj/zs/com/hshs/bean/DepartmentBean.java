package proj.zs.com.hshs.bean;

/**
 * Bean of the Product_departmentFragment list (content/searchList, type 8): the same shape as Designe.
 */
public class DepartmentBean extends Designe {
}
