/*
 * Link kinds with optional icons loaded by file name; FILE uses the no-argument constructor, so
 * its getIcon returns null.
 */
package ida.base.data.links;

import ida.base.IDAIcons;

import javax.swing.ImageIcon;

public enum LinkType {
	FILE, MAILTO("email_go.png"), BROWSE("globe-icon16.png");
	
	private ImageIcon icon;
	
	private LinkType(){
		
	}
	
	private LinkType(String iconPath){
		icon = IDAIcons.getIcon(iconPath);
	}

	public ImageIcon getIcon() {
		return icon;
	}
	
}
