package proj.zs.com.hshs.bean;

/**
 * Stands in for the missing bean of the MeShareFragment list (content/searchList, type 3, by updateUserId): the same shape as Designe.
 */
public class MyShare extends Designe {
}
