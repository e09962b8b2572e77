package talveFen;

import java.awt.Color;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import personnages.BalleAttaque;

/**
 * Ball thread: while a promeneur exists, it sends balls from a random side at random speeds and
 * keeps the count of balls avoided.
 */
public class LanceBalles implements Runnable {

	/* generateur de nombres aleatoires */
	static Random aleat = new Random();
	
	/* le y de toutes les balles */
	private int y;
	
	/* directions des balles :
	 * 0 = de G vers D 
	 * 1 = de D vers G
	 */
	private int direction = 0;
	
	/* vitesse maximum d'une balle :
	 */
	private int vitesseMax = IHMJeuBalles.VITESSE_RAPIDE;
	
	/* vitesse minimum d'une balle :
	 */
	private int vitesseMin = IHMJeuBalles.VITESSE_LENTE;

	/* le jeu pour la conversation avec le promeneur */
	private IHMJeuBalles jeu;

	/* le jeu peut etre arrete depuis l'exterieur 
	 * (bouton stopper par exemple)
	 */ 
	private volatile boolean fonctionne = true;

	/* le thread du lanceur : un seul a la fois */
	private Thread lanceur;

	/* il y a des balles sur l'ecran 
	 * et donc a traiter ; la liste est partagee
	 * par le lanceur, les balles et le dessin
	 */
	private CopyOnWriteArrayList<BalleAttaque> lesBalles = 
			        new CopyOnWriteArrayList<BalleAttaque>();

	/* nombre de balles evitees au total
	 */
	private int compteur;

	private boolean promeneurTouche = false;
	
	private int delai;

	public LanceBalles(IHMJeuBalles jeu, int y) {
		this.jeu = jeu;
		this.y = y;
	}

	public CopyOnWriteArrayList<BalleAttaque> getLesBalles() {
		return lesBalles;
	}

	public boolean isPromeneurTouche() {
		return promeneurTouche;
	}

	public void setPromeneurTouche(boolean promeneurTouche) {
		this.promeneurTouche = promeneurTouche;
	}

	/**
	 * The minimum is capped at the current maximum, so setting the minimum before the maximum can
	 * limit it.
	 */
	public void setVitesseMin(int vitesseMin) {
		this.vitesseMin = vitesseMin;
		if (vitesseMin > vitesseMax)
			this.vitesseMin = vitesseMax;
	}

	public int getCompteur() {
		return compteur;
	}

	public int getDelai() {
		return delai;
	}

	/**
	 * Faster speed gives a shorter delay: 50 gives 7500, 100 gives 5000, 150 gives 2500; a speed
	 * of 200 or more would give zero or less and make nextInt throw.
	 */
	public void setDelai(int vitesse) {
		// le délai est plus petit quand vitesse est plus grande
		delai = 50*(IHMJeuBalles.VITESSE_LENTE + IHMJeuBalles.VITESSE_RAPIDE 
				        - vitesse);
	}

	public void setCompteur(int compteur) {
		this.compteur = compteur;
		jeu.actualiserLabelEtat();
	}

	public void setFonctionne(boolean fonctionne) {
		this.fonctionne = fonctionne;
	}

	public void setVitesseMax(int vitesseMax) {
		this.vitesseMax = vitesseMax;
		if (vitesseMax < vitesseMin)
			this.vitesseMax  = vitesseMin;
	}

	// demarrer un thread interne 
	// qui va generer les lachers de balles
	public void demarrer() {
		fonctionne = true;
		// un lanceur qui n'a pas encore vu l'arret reprend son travail
		if (lanceur != null && lanceur.isAlive())
			return;
		lanceur = new Thread(this);
		// The maximum priority is only a hint to the scheduler.
		lanceur.setPriority(Thread.MAX_PRIORITY);
		lanceur.start();
	}
	
	// retirer une balle quand elle a fini son chemin
	public void retirer(BalleAttaque balle) {
		lesBalles.remove(balle);
	}

	// arreter toutes les balles et les retirer de la liste
	public void vider() {
		for (BalleAttaque b : lesBalles) {
			if (b.isAlive())
				b.stopper();
		}
		lesBalles.clear();
	}

	// code du thread : generer les balles en quelques instants
	@Override
	public void run() {
		while (fonctionne) {
			if (jeu.getPromeneur() != null) {
				// générer un nombre aléatoire pour choisir la direction
				int dir = aleat.nextInt(2);
				int x;
				if (dir == 0) {
					direction = 0;
					x = 0; // bord gauche
				} else {
					direction = 1;
					// Right-to-left balls start at the current width of the game panel.
					x = jeu.getBounds().width; // bord droit
				}
				BalleAttaque balle = new BalleAttaque(jeu, x, y, 10,
						Color.RED);
				balle.setDirection(direction);
				balle.setPas(4);
				// générer un nombre aléatoire pour choisir la vitesse :
				// la valeur est plus grande que vitesseMin et
				// plus petite que vitesseMax
				balle.setVitesse(vitesseMin
						+ (int) (aleat.nextFloat() * (vitesseMax - vitesseMin)));
				// prendre en compte le balle
				lesBalles.add(balle);
				balle.start();
				try {
					// Waits at least one second, plus a random part under delai, before the next
					// ball.
					Thread.sleep(aleat.nextInt(delai) + 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				// attendre que le jeu previenne de l'arrivee d'un promeneur
				synchronized (this) {
					try {
						wait(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// After stopping, every ball still listed is stopped and the list is cleared.
		vider();
	}
}
