/** Stand-in for the DCloud web view interface: runs a script in the page. */
package io.dcloud.common.DHInterface;

public interface IWebview {

	void evalJS(String script);
}
