/*
 * URL property that is empty only when the string is null, displays unchanged whatever multiLine
 * says, and clones into a new Weblink with the same string.
 */
package ida.base.data.links;

import ida.base.data.properties.IDAProperty;

public class Weblink implements IDAProperty {

	private final String url;

	public Weblink(String url) {
		this.url = url;
	}

	@Override
	public boolean isEmpty() {
		return url == null;
	}

	@Override
	public String getDisplayString(boolean multiLine) {
		return url;
	}

	@Override
	public Object clone() {
		return new Weblink(url);
	}

}
