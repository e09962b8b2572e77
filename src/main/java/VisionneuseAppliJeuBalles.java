import javax.swing.JFrame;

/**
 * Tient lieu de visionneuse d'applets, absente du JDK 17 : cree l'applet AppliJeuBallesA,
 * appelle init() puis start(), et la montre dans une fenetre.
 */
public class VisionneuseAppliJeuBalles {

	public static void main(String[] args) {
		AppliJeuBallesA applet = new AppliJeuBallesA();
		// init() is called before start(), and the window is shown only after both have run.
		applet.init();
		applet.start();
		JFrame fenetre = new JFrame("AppliJeuBallesA");
		fenetre.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		fenetre.add(applet);
		fenetre.pack();
		fenetre.setVisible(true);
	}
}
