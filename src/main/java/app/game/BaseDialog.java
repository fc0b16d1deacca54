package app.game;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Base of the client's dialogs: a dialog with an owner frame, a title and a modality.
 */
public class BaseDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    public BaseDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }
}
