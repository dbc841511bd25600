/*
 * Icon zone config; it adds nothing to AdConfig's fields.
 */
package adconfig;

public class IconConfig extends AdConfig {
}
