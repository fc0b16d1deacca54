package app.game;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Button that shows its label over an image: the first image normally, the second, when given,
 * while pressed.
 */
public class ImageButton extends JButton {

    private static final long serialVersionUID = 1L;

    public ImageButton(Image[] images, String label) {
        super(label);
        if (images != null && images.length > 0) {
            setIcon(new ImageIcon(images[0]));
            if (images.length > 1) {
                setPressedIcon(new ImageIcon(images[1]));
            }
            setHorizontalTextPosition(CENTER);
            setVerticalTextPosition(CENTER);
        }
    }
}
