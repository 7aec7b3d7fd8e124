/*
 * Renders directory tree nodes as a label with an icon from an image cache and the node's text,
 * also used as the tooltip. A leaf whose state is 4 shows the deleted icon instead of its own. The
 * renderer paints its own background behind the text, dark blue with white text when selected and
 * black text otherwise. Calls from outside the event thread are run on that thread with
 * invokeAndWait.
 */
package com.borland.dbtools.dsx;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeCellRenderer;

public class DirectoryTreeCellRenderer
    extends JLabel
    implements TreeCellRenderer
{
    private boolean deleted;
    private boolean selected;
    private static final Color selectionBackground;
    private ImageCache imageLoader;

    static
    {
        selectionBackground = new Color(0, 0, 128);
    }
    public DirectoryTreeCellRenderer()
    {
        imageLoader = null;
    }

    /**
     * When not selected, the background is taken from the parent if there is one, otherwise from
     * the label itself.
     */
    public void paint(Graphics g)
    {
				Icon icon = getIcon();
        Color theBackgroundColor = null;
        if(selected)
            theBackgroundColor = selectionBackground;
        else
        if(getParent() != null)
            theBackgroundColor = getParent().getBackground();
        else
            theBackgroundColor = getBackground();
        g.setColor(theBackgroundColor);
        if(icon != null && getText() != null)
        {
            // leave the icon area unpainted, fill only behind the text
            int offset = icon.getIconWidth() + getIconTextGap();
            // With a 16-pixel icon and a 4-pixel gap, the fill starts at x = 20.
            g.fillRect(offset, 0, (getWidth() - 1) - offset, getHeight() - 1);
        } else
        {
            g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
        super.paint(g);
        if(deleted)
        {
		}
    }

    /**
     * Off the event thread this blocks until configuration finishes there. If that fails, the
     * error is printed and the label is returned as last configured.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        if(SwingUtilities.isEventDispatchThread())
        {
            configure(value, sel);
        } else
        {
            try
            {
                SwingUtilities.invokeAndWait(new RendererComponentTask(this, value, sel));
            }
            catch(Exception x)
            {
                x.printStackTrace();
            }
        }
        return this;
    }

    /**
     * The cast means every value must be a DirectoryTreeNode. The image cache is created on the
     * first call and reused after that.
     */
    Component configure(Object value, boolean sel)
    {
        DirectoryTreeNode treeNode = (DirectoryTreeNode)value;
        if(imageLoader == null)
            imageLoader = new ImageCache();
				deleted = value instanceof LeafTreeNode && ((LeafTreeNode)value).getDataStoreState() == 4;
        setIcon(imageLoader.getImage(deleted ? "image/deleted.gif" : treeNode.getIcon(), this));

				String text = value.toString();
        setText(text);
        setToolTipText(text);

				selected = sel;
        if(!selected)
            setForeground(Color.black);
        else
            setForeground(Color.white);
        return this;
    }

    private Image loadImage(String imageName, Component component)
    {
        if(component != null)
            return component.getToolkit().getImage(imageName);
        else
            return Toolkit.getDefaultToolkit().getImage(imageName);
    }
}
