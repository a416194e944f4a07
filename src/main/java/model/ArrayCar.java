/*
 * Groups three enemy cars into a horizontal row that moves as one. Steering moves the row's own
 * point, and each update lays the cars out left to right from that point with a fixed gap, all at
 * its Y. A reset picks at random which cars are visible and returns the row to its origin point.
 * Callers can set that origin point or capture it from the current position.
 */
package model;

import android.content.res.Resources;

import evtanex.Image;
import evtanex.Point2D;
import evtanex.Vector2D;

import interfaces.Steerable;
import interfaces.Updatable;

import java.util.ArrayList;
import java.util.Random;

import project.superracing.R;

public class ArrayCar implements Steerable, Updatable{
	private Point2D point2d;
	private Point2D originPoint;
	private Vector2D vector2d;
	private ArrayList<EnemyCar> imageCarList;
	private int space;
	
	public ArrayCar(Resources resources) {
		this(resources, 0f, 0f);
	}
	
	public ArrayCar(Resources resources, float x, float y) {
		point2d = new Point2D(x,y);
		originPoint = new Point2D(x, y);
		vector2d = new Vector2D();
		imageCarList = new ArrayList<EnemyCar>();
		imageCarList.add(new EnemyCar(resources, R.drawable.game_car, true));
		imageCarList.add(new EnemyCar(resources, R.drawable.game_car, true));
		imageCarList.add(new EnemyCar(resources, R.drawable.game_car, true));
		space = 5;
		positionCars();
	}
		
	public void update() {
		positionCars();
	}
	
	public void setOriginPoint(int x, int y){
		this.originPoint.setPosition(x, y);
	}
	
	public void setOriginPoint(Point2D point2d){
		this.originPoint.setPosition(point2d.getX(),point2d.getY());
	}
	
	public void initOriginPoint(){
		this.originPoint.setPosition(point2d.getX(),point2d.getY());
	}
	
	@Override
	public Point2D getPoint2D() {
		return point2d;
	}

	public ArrayList <EnemyCar> getImageCarList() {
		return imageCarList;
	}
	
	@Override
	public int getWidth() {
		// With cars 50 wide and a gap of 5, the row is 50*3 + 10 = 160 wide; the first car's width
		// stands in for all three.
		return imageCarList.get(0).getWidth() * 3 + (space*2); 
	}
	
	@Override
	public int getHeight() {
		return imageCarList.get(0).getHeight();
	}

	@Override
	public boolean isMoving() {
		return (vector2d.getX()!=0f || vector2d.getY()!=0f);
	}

	@Override
	public Vector2D getVector2D() {
		return vector2d;
	}
	
	public void reset(){
		organizeCars();
		point2d.setPosition(originPoint.getX(),originPoint.getY());
	}
	
	private void organizeCars(){
		Random rand = new Random();
		// One or two cars are shown, never all three, so at least one slot stays hidden.
		int ncars = rand.nextInt(2)+1;
		int pos;
		boolean[] row = new boolean[3];
		
		// The counter advances only when a free slot is drawn, so a draw that lands on a taken
		// slot is simply retried.
		for(int i=1;i<=ncars;){
			pos = rand.nextInt(3);
			if(!row[pos]){
				row[pos] = true;
				i++;
			}
		}
		
		for(int i=0;i<3;i++){
			imageCarList.get(i).setVisible(row[i]);
		}
	}
	
	private void positionCars(){
		imageCarList.get(0).getPoint2D().setX(point2d.getX());
	
		imageCarList.get(1).getPoint2D().setX(imageCarList.get(0).getPoint2D().getX()
				+ imageCarList.get(0).getWidth() + space);
		
		imageCarList.get(2).getPoint2D().setX(imageCarList.get(1).getPoint2D().getX()
				+ imageCarList.get(0).getWidth() + space);
		
		for(Image img: imageCarList){
			img.getPoint2D().setY(getPoint2D().getY());
		}
	}
}
