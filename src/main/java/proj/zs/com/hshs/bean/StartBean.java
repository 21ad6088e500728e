package proj.zs.com.hshs.bean;

/**
 * Stands in for the missing bean of the score/score answer: the same shape as Attention.
 */
public class StartBean extends Attention {
}
