package proj.zs.com.hshs.bean;

/**
 * Bean of the score/score answer: the same shape as Attention.
 */
public class StartBean extends Attention {
}
