package org.welrono.lib.ui.awt;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.welrono.lib.environment.EnvInfo;

/**
 * {@link org.welrono.lib.ui.awt.ImageButton}
 * <p>
 * This class is a button using an image instead of a string for its label.
 */
public final class ImageButton extends Button implements MouseListener {
	/**
	 * Black lines cross out a disabled image where alpha compositing is restricted; otherwise a
	 * control-coloured fill at alpha 192 of 255 dims it.
	 */
	private static Color disabledOverlayColor;

	// 静的イニシャライザ
	static {
		// AlphaCompositeが制限されている環境ではBlackにmaskする
		if (EnvInfo.getInstance().isAlphaCompositeRestricted()) {
			disabledOverlayColor = Color.black;
		}
		else {
			Color c = SystemColor.control;
			disabledOverlayColor =
				new Color(c.getRed(), c.getGreen(), c.getBlue(), 192);
		}
	}

	private final Image image;

	private Dimension imageSize;
	/**
	 * Negative means not yet computed; getPreferredSize sets it once, and paint calls it first
	 * when it has not run.
	 */
	private int padding = -1;

	private boolean hovered;
	private boolean pressed;

	/**
	 * constructor
	 *
	 * @param image : image to be displayed
	 * @throws java.awt.HeadlessException
	 * @throws NullPointerException : image is null
	 */
	public ImageButton(Image image) throws HeadlessException {
		super();
		if (image == null) {
			throw new NullPointerException();
		}

		this.image = image;
		addMouseListener(this);
	}

	/**
	 * paint the button
	 */
	public final void paint(Graphics g) {
		// Skipping paint until the image is ready avoids drawing before size and padding exist;
		// the observer repaints later.
		if (prepareImage(image, this) == false) {
			// not yet prepared or aborted
			return;
		}

		if (imageSize == null) {
			getPreferredSize();
		}

		// draw image
		int margin = padding;
		// The image shifts one pixel only while pressed and the pointer is still over the button.
		if (hovered && pressed) {
			// mouse was pushed
			margin++;
		}
		g.drawImage(image, margin, margin, this);

		// disabled(?)
		if (isEnabled() == false) {
			// set color
			g.setColor(disabledOverlayColor);
			if (EnvInfo.getInstance().isAlphaCompositeRestricted()) {
				g.drawLine(padding, padding,
					padding + imageSize.width, padding + imageSize.height);
				g.drawLine(padding + imageSize.width, padding,
					padding, padding + imageSize.height);
			}
			else {
				g.fillRect(padding, padding, imageSize.width, imageSize.height);
			}
		}
	}

	/** {@link java.awt.Component#getPreferredSize()} */
	public final Dimension getPreferredSize() {
		Dimension size = null;

		// check the status of the image
		if (prepareImage(image, this) == false) {
			// not yet prepared or aborted
			// set up a MediaTracker
			MediaTracker tracker = new MediaTracker(this);
			tracker.addImage(image, 0);
			try {
				// Blocks the calling thread until the image loads so its width and height are
				// known.
				tracker.waitForAll();
			} catch (InterruptedException e) {
				// give up waiting and return super's preferred size
				size = super.getPreferredSize();
			}
		}

		if (size == null) {
			// set padding ; half of the smaller side of super's preferred size
			if (padding < 0) {
				Dimension _size = super.getPreferredSize();
				// Padding is half the smaller side of the plain button's preferred size, e.g.
				// 60x24 gives 12, so the result is image plus 24 each way.
				padding = ((_size.width < _size.height) ? _size.width : _size.height) / 2;
			}

			if (imageSize == null) {
				imageSize = new Dimension(
					image.getWidth(this), image.getHeight(this)
				);
			}
			// calculates preferred size
			size = new Dimension();
			size.setSize(imageSize.width + padding * 2, imageSize.height + padding * 2);
		}
		return size;
	}

	/** {@link java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)} */
	public final void mouseClicked(MouseEvent e) {
		// do nothing
	}
	/** {@link java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)} */
	public final void mouseEntered(MouseEvent e) {
		// set flag
		hovered = true;
		repaint();
	}
	/** {@link java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)} */
	public final void mouseExited(MouseEvent e) {
		// set flag
		hovered = false;
		repaint();
	}
	/** {@link java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)} */
	public final void mousePressed(MouseEvent e) {
		// set flag
		pressed = true;
		repaint();
	}
	/** {@link java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)} */
	public final void mouseReleased(MouseEvent e) {
		// set flag
		pressed = false;
		repaint();
	}
}
