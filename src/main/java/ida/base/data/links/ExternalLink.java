/*
 * Immutable pairing of a link type with a translatable URL text, both fixed at construction and
 * exposed only through getters.
 */
package ida.base.data.links;

import tf.base.Trans;

public class ExternalLink {

	private final Trans linkURL;
	private final LinkType linkType;

	public ExternalLink(LinkType linkType, Trans linkURL) {
		this.linkURL = linkURL;
		this.linkType = linkType;
	}

	public Trans getLinkURL() {
		return this.linkURL;
	}

	public LinkType getLinkType() {
		return this.linkType;
	}

}
