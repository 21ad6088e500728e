package proj.zs.com.hshs.bean;

/**
 * Bean of the MeShareFragment list (content/searchList, type 3, by updateUserId): the same shape as Designe.
 */
public class MyShare extends Designe {
}
