/** Stand-in for the DCloud plugin base class: a plugin's public methods are what the page calls. */
package io.dcloud.common.DHInterface;

public class StandardFeature {
}
