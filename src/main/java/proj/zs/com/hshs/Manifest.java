/*
 * String constants for permission names, grouped in a nested permission class so callers can refer
 * to them by field.
 */
package proj.zs.com.hshs;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE = "in.wptrafficanalyzer.locationroutedirectionmapv2.permission.MAPS_RECEIVE";
    public static final String hshs = "getui.permission.GetuiService.hshs.proj.zs.com.hshs";
  }
}
