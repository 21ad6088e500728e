package proj.zs.com.hshs.bean;

/**
 * Stands in for the missing bean of the follow/cancle answer: the same shape as Attention.
 */
public class CancleAttention extends Attention {
}
