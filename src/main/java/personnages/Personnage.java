package personnages;

import talveFen.DessinJeuBalles;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Personnage qui se deplace seul, sur son propre thread, le long d'une ligne du dessin.
 * x est le milieu du personnage, y le bas : la ligne sur laquelle il se deplace ;
 * il occupe un carre de cote taille au-dessus de ce point, releve pendant un saut.
 */
public abstract class Personnage extends Thread {

	/** Attributs **/
	protected DessinJeuBalles dessin;	/** dessin dans lequel le personnage se deplace **/
	protected int x;					/** position du milieu du personnage en x **/
	protected int y;					/** position du bas du personnage en y **/
	protected int taille;				/** taille du personnage **/
	protected Color couleur;			/** couleur du personnage **/
	private boolean cyclique;			/** indique si le personnage revient de l'autre cote quand il sort du dessin **/
	private int direction;				/** 0 = de gauche a droite, 1 = de droite a gauche **/
	private int vitesse = 100;			/** vitesse en pixels par seconde **/
	private int pas = 5;				/** nombre de pixels d'un pas **/
	private int tempsSaut;				/** duree d'un saut en millisecondes **/
	private long finSaut;				/** date de la fin du saut en cours **/
	/**
	 * It is volatile because stopper() is called from other threads while run() reads it.
	 */
	private volatile boolean stoppe;	/** indique si le personnage a fini de se deplacer **/

	/** Constructeurs **/

	/** Personnage dans le dessin, avec position
	 *
	 * @param dessin le dessin dans lequel le personnage se deplace
	 * @param x la position du milieu du personnage en x
	 * @param y la position du bas du personnage en y
	 * @param taille la taille du personnage
	 * @param couleur la couleur du personnage
	 * @param cyclique vrai si le personnage revient de l'autre cote quand il sort du dessin
	 */
	public Personnage(DessinJeuBalles dessin, int x, int y, int taille, Color couleur, boolean cyclique)
	{
		this.dessin = dessin;
		this.x = x;
		this.y = y;
		this.taille = taille;
		this.couleur = couleur;
		this.cyclique = cyclique;
	}

	/** Methodes **/

	public void setDirection(int direction)
	{
		this.direction = direction;
	}

	public void setVitesse(int vitesse)
	{
		this.vitesse = vitesse;
	}

	public void setPas(int pas)
	{
		this.pas = pas;
	}

	/** attente en millisecondes entre deux pas
	 *
	 * @return int
	 */
	public int getAttente()
	{
		// The integer division truncates, and a vitesse of 0 throws ArithmeticException. The
		// defaults 5 and 100 give 50 ms; pas 4 at 600 px/s gives 6 ms, not 6.67.
		return 1000 * this.pas / this.vitesse;
	}

	public void setCyclique(boolean cyclique)
	{
		this.cyclique = cyclique;
	}

	public void setTempsSaut(int tempsSaut)
	{
		this.tempsSaut = tempsSaut;
	}

	/** quitte le sol pour tempsSaut millisecondes, s'il y est
	 *
	 */
	public void sauter()
	{
		// This only works on the ground, so pressing again during a jump does not make it longer.
		if (this.getBas() == this.y)
			this.finSaut = System.currentTimeMillis() + this.tempsSaut;
	}

	/** position du bas du personnage en y, relevee de la moitie de sa taille pendant un saut
	 *
	 * @return int
	 */
	protected int getBas()
	{
		// The jump depends on the clock, not on steps. finSaut starts at 0, so there is no jump
		// until sauter() is called.
		if (System.currentTimeMillis() < this.finSaut)
			return this.y - this.taille / 2;
		return this.y;
	}

	/** un pas dans la direction, puis le dessin est redessine
	 *
	 */
	public void fairePas()
	{
		// The width is read again at every step, so a resize is taken into account.
		int largeur = this.dessin.getLargeur();
		if (this.direction == 0)
			this.x += this.pas;
		else
			this.x -= this.pas;
		if (this.cyclique) {
			// sorti d'un cote, le personnage revient de l'autre
			if (this.x > largeur)
				this.x = 0;
			else if (this.x < 0)
				this.x = largeur;
		}
		else if (this.direction == 0 ? this.x - this.taille / 2 > largeur : this.x + this.taille / 2 < 0)
			this.stoppe = true;		// entierement sorti du cote vers lequel il va
		this.dessin.repaint();
	}

	public void dormir()
	{
		try {
			Thread.sleep(this.getAttente());
		} catch (InterruptedException e) {
			// An interrupt is only printed; the loop goes on until stoppe is set.
			e.printStackTrace();
		}
	}

	public boolean estStoppe()
	{
		return this.stoppe;
	}

	public void stopper()
	{
		this.stoppe = true;
	}

	/** arrete le personnage et le retire du dessin
	 *
	 */
	public void supprimer()
	{
		this.stopper();
		this.dessin.repaint();
	}

	/** comportement du personnage : il marche jusqu'a etre stoppe
	 *
	 */
	@Override
	public void run()
	{
		// stoppe is checked only between steps, so a step that has begun still moves and repaints.
		while (!this.estStoppe()) {
			this.fairePas();
			this.dormir();
		}
	}

	/** dessine le personnage a sa place, dans sa couleur
	 *
	 * @param g
	 */
	public abstract void dessiner(Graphics g);
}
