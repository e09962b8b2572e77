/*
 * Applet that builds the ball game panel on the Swing event thread, gives it a black border and
 * centres it in the applet's content pane.
 */
import talveFen.IHMJeuBalles;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.SwingUtilities;

public class AppliJeuBallesA extends JApplet {
  
  public static final long serialVersionUID = 1L;

  @Override
public void init() {
	  try {
		// invokeAndWait blocks init until the panel is added; any failure, including an
		// interruption, is only reported on standard error.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				IHMJeuBalles jeu = new IHMJeuBalles();
				jeu.setBorder(BorderFactory.createLineBorder(Color.BLACK));
				AppliJeuBallesA.this.setLayout(new FlowLayout(FlowLayout.CENTER));
				AppliJeuBallesA.this.getContentPane().add(jeu);
			}
		});
	} catch (Exception e) {
		System.err.println("Impossible de lancer correctement l'applet");
	}
  }

}
