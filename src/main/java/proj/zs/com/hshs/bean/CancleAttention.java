package proj.zs.com.hshs.bean;

/**
 * Bean of the follow/cancle answer: the same shape as Attention.
 */
public class CancleAttention extends Attention {
}
