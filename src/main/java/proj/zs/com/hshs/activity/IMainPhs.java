/*
 * Declares one no-argument callback, paiState, for implementing classes.
 */
package proj.zs.com.hshs.activity;

public interface IMainPhs {
    void paiState();
}
