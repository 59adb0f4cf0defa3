/*
 * Draws the link arrows and throughput labels between node images that sit in a RelativeLayout
 * beside this view under the same FrameLayout parent. Each draw pass first calls
 * gatherImagesAndLocations, which rebuilds nodeList and locationPoints from the ImageViews' tags
 * and top-left corners. drawOvalAndArrow then checks each pair of nodes to see whether an alive
 * node lists the other by MAC address in its mesh list. Each link it finds becomes a Link with
 * rate and colour and goes to drawLine. drawLine draws two facing arcs when there are exactly two
 * nodes; otherwise it draws offset straight arrows built by drawBezierPathWithArrowFromPoint and
 * labelled by addTxprOntoLines.
 */
package com.mivino.applibrary.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.Utilities;
import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.api.entities.Link;
import com.mivino.applibrary.api.entities.topology.MeshDevice;
import com.mivino.applibrary.util.Direction;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents custom widget which is placed all around the center image,
 * creating a ring structure.
 * Its child canvas selects all images which are added into view as 'children'.
 * Then collects their locations, and draws line and arrows to show connection 
 * and direction between them. 
 *  
 */
public class MapView extends View {
	/**
	 * Used both as the number of vertices in an arrow polygon and, in drawLine, as the arrowhead
	 * size in dp for the two-node arcs.
	 */
	private static final int kArrowPointCount = 7;

	public MapView(Context context) {
		super(context);
		this.context = context;
		this.setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;

		this.setWillNotDraw(false);
	}

	/**
	 * Top-left corners of the node images, kept in the same order as nodeList; both lists are
	 * rebuilt on every draw.
	 */
	public ArrayList<int[]> locationPoints = null;
	private Context context;
	/**
	 * Overwritten for each collected image, so the last image's width is used as the size of every
	 * node when computing centres and border offsets.
	 */
	private int drawableWidth;
	public List<AccessPointDevice> nodeList = null;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		this.setWillNotDraw(false);
		//Collect nodes and their locations from the view which will be drawn in.
		gatherImagesAndLocations();
		//Draw the lines and arrows
		drawOvalAndArrow(canvas);
	}

	//Collect node 'entities' and their locations dynamically 
	private void gatherImagesAndLocations(){
		// New lists on each pass, so images added to or removed from the layout since the previous
		// draw are picked up.
		nodeList = new ArrayList<>();
		locationPoints = new ArrayList<int[]>();

		// The parent must be a FrameLayout or this cast throws; the node images are siblings of
		// this view, not its children.
		FrameLayout layout = (FrameLayout)this.getParent();
		int itemCount = layout.getChildCount();
		for (int ii = 0; ii < itemCount; ii++) {
			View subView = layout.getChildAt(ii);
			// Only the first RelativeLayout child is scanned; the break below ends the search
			// after it.
			if (subView instanceof RelativeLayout) {
				RelativeLayout childLayout = (RelativeLayout) subView;
				int childCount = childLayout.getChildCount();
				for (int ik = 0; ik < childCount; ik++) {
					if(childLayout.getChildAt(ik) instanceof ImageView){
						ImageView image = (ImageView) childLayout.getChildAt(ik);
						if (image instanceof ImageView)
						{
							//Collect x and y coordinates of the node from the corresponding view.
							int[] points = {image.getLeft(), image.getTop()};
							// Each image's tag must be an AccessPointDevice; the tag and its point
							// are added together, so both lists keep the same length and order.
							nodeList.add((AccessPointDevice) image.getTag());
							drawableWidth = image.getWidth();
							locationPoints.add(points);
						}
					}
				}
				break;
			}
		}
	}

	//Custom draw method to show the link directions between nodes
	private void drawOvalAndArrow(Canvas canvas){

		// Exactly two nodes get the two-arc layout; any other count goes to the pair loop, which
		// draws nothing for zero or one node.
		int limit = locationPoints.size();
		if(limit == 2){
			//Collect coordinates of nodes
			int index = 0;
			int[] pointTail = locationPoints.get(index);
			int[] pointHead = locationPoints.get(index + 1);
			Point tail = new Point(pointTail[0], pointTail[1]);
			Point head = new Point(pointHead[0], pointHead[1]);

			AccessPointDevice startNode = nodeList.get(index);
			AccessPointDevice endNode = nodeList.get(index+1);

			//search for if start node has any data about end node
			if (startNode.isAlive()) { //1
				// Each arc needs the reporting node to be alive and to list the other node's MAC
				// in a non-empty mesh list; if any of these fails, that side draws nothing.
				List<MeshDevice> startMeshList = Utilities.retrieveMeshNodeList(startNode.getDeviceList());
				if (startMeshList != null && startMeshList.size() > 0) { //2
					MeshDevice startMeshDevice = Utilities.getMeshDevice(startMeshList, endNode.getMacAddress());
					if (startMeshDevice != null) { //3
						long outgoing = startMeshDevice.getTxpr();
						//For outgoing
						int startToEndColorID = Utilities.retrieveLinkColor(startMeshDevice.getRssi(), this.context, endNode);
						// Only the outgoing rate is filled, because the two-node branch of
						// drawLine reads only the outgoing rate and colour.
						Link firstLink = new Link(outgoing, null, startToEndColorID, 0);
						// The two reports pass the ordinals of two different Direction constants,
						// so they can reach different cases of drawLine's switch and be drawn as
						// separate arcs.
						drawLine(firstLink, tail, head, canvas, Direction.TOPtoBOTTOM.ordinal(), limit);
					} //3
				} //2
			} //1
			if(endNode.isAlive()) { //1
				List<MeshDevice> endMeshList = Utilities.retrieveMeshNodeList(endNode.getDeviceList());
				if (endMeshList != null && endMeshList.size() > 0) { //2
					MeshDevice endMeshDevice = Utilities.getMeshDevice(endMeshList, startNode.getMacAddress());
					if (endMeshDevice != null) { //3
						long outgoing = endMeshDevice.getTxpr();
						//For outgoing
						int endToStartColorID = Utilities.retrieveLinkColor(endMeshDevice.getRssi(), context, startNode);
						Link secondLink = new Link(outgoing, null, endToStartColorID, 0);
						drawLine(secondLink, tail, head, canvas, Direction.BOTTOMtoTOP.ordinal(), limit);
					} //3
				} //2
			} //1
		} else {
			// Visits each unordered pair once because ji starts after ii; for example, three nodes
			// give pairs 0-1, 0-2 and 1-2. Every call here passes node ii's point as tail and node
			// ji's as head, and the Link's null or non-null rates decide which arrows appear.
			for (int ii = 0; ii < limit; ii++) {
				AccessPointDevice startNode = nodeList.get(ii);
				for (int ji = ii+1; ji < limit; ji++) {
					AccessPointDevice endNode = nodeList.get(ji);

					if(startNode.isAlive()){ //1

						List<MeshDevice> endMeshList = Utilities.retrieveMeshNodeList(startNode.getDeviceList());
						if (endMeshList != null) { //2
							//compare mac address of the end node, with mac address of the startNode mesh node,
							MeshDevice meshDeviceStartToEnd = Utilities.getMeshDevice(endMeshList, endNode.getMacAddress());
							if (meshDeviceStartToEnd != null) { //3
								Long startToEndTxpr = meshDeviceStartToEnd.getTxpr();

								// Both directions go into one Link only when both nodes report
								// each other; if the end node is alive but does not list the start
								// node, only the start-to-end arrow is drawn for this pair.
								if(endNode.isAlive()){
									int startToEndColorID = Utilities.retrieveLinkColor(meshDeviceStartToEnd.getRssi(), context, endNode);
									List<MeshDevice> startMeshList = Utilities.retrieveMeshNodeList(endNode.getDeviceList());
									MeshDevice meshDeviceEndToStart = Utilities.getMeshDevice(startMeshList, startNode.getMacAddress());
									if (meshDeviceEndToStart != null) {
										Long endToStartTxpr = meshDeviceEndToStart.getTxpr();
										int endToStartColorID = Utilities.retrieveLinkColor(meshDeviceEndToStart.getRssi(), context, startNode);

										// Both rates are set, so drawLine draws an arrow from ii
										// to ji and another back from ji to ii, on opposite sides
										// of the centre line.
										Link newLink = new Link(startToEndTxpr, endToStartTxpr, startToEndColorID, endToStartColorID);
										drawLine(newLink, new Point(locationPoints.get(ii)[0], locationPoints.get(ii)[1]),
												new Point(locationPoints.get(ji)[0], locationPoints.get(ji)[1]), canvas,
												Direction.TOPtoBOTTOM.ordinal(), limit);
									} else {
										Link newLink = new Link(startToEndTxpr, null, startToEndColorID, 0);
										drawLine(newLink, new Point(locationPoints.get(ii)[0], locationPoints.get(ii)[1]),
												new Point(locationPoints.get(ji)[0], locationPoints.get(ji)[1]), canvas,
												Direction.TOPtoBOTTOM.ordinal(), limit);
									}
								}
								else{
									Long endToStartTxpr = 0L;
									// The end node is not alive, so only the ii-to-ji arrow is
									// drawn, coloured from the start node's RSSI reading for the
									// end node.
									int startToEndColorID = Utilities.retrieveLinkColor(meshDeviceStartToEnd.getRssi(), context, endNode);
									int endToStartColorID = 0;
									Link newLink = new Link(endToStartTxpr, null, startToEndColorID, endToStartColorID);
									drawLine(newLink, new Point(locationPoints.get(ii)[0], locationPoints.get(ii)[1]),
											new Point(locationPoints.get(ji)[0], locationPoints.get(ji)[1]), canvas,
											Direction.TOPtoBOTTOM.ordinal(), limit);
								}

							} //3

						} //2

					} //1
					else{
						// The start node is not alive, so a report from the end node about it
						// gives an incoming-only Link, and drawLine draws just the ji-to-ii arrow.
						if(endNode.isAlive()){ //1

							List<MeshDevice> startMeshList = Utilities.retrieveMeshNodeList(endNode.getDeviceList());
							//Search for the mac address of the start node, in the mesh node list of the end node,
							MeshDevice meshDeviceEndToStart = Utilities.getMeshDevice(startMeshList, startNode.getMacAddress());
							if (meshDeviceEndToStart != null) { //3
								Long endToStartTxpr = 0L;
								int endToStartColorID = Utilities.retrieveLinkColor(meshDeviceEndToStart.getRssi(), context, startNode);

								Link newLink = new Link(null, endToStartTxpr, 0, endToStartColorID);
								drawLine(newLink, new Point(locationPoints.get(ii)[0], locationPoints.get(ii)[1]),
										new Point(locationPoints.get(ji)[0], locationPoints.get(ji)[1]), canvas,
										Direction.TOPtoBOTTOM.ordinal(), limit);
							} //3

						} //1
					}
				}
			}
		}

	}

	//Draw ring and corresponding links to the views.
	private void drawLine(Link link, Point tail, Point head, Canvas canvas, int direction, int outerLoopLimit){

		int px = getResources().getDimensionPixelSize(R.dimen.baseTextSize);
		float arrowLength = Utilities.dpToPixels(getContext(), kArrowPointCount);
		Paint textPaint = new Paint();
		textPaint.setColor(getResources().getColor(R.color.baseSemiTransparentBlack));
		textPaint.setTextSize(px);
		Paint linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(2);

		//Reference center point coordinates of the node images
		float x = tail.x + drawableWidth/2;
		float y = tail.y - drawableWidth/2;

		//Length of the lines will be drawn
		int length = (int) Math.sqrt(Math.pow(tail.x - head.x, 2) + Math.pow(tail.y - head.y, 2));

		linePaint.setStyle(Paint.Style.STROKE);
		// Case labels compared with the direction argument; any value other than 0 or 1 draws
		// nothing in the two-node branch.
		final int nodeStyle = 0;
		final int apNetworkStyle = 1;

		if (outerLoopLimit == 2) {
			RectF boundary = new RectF();

			//ApNetwork to each Node
			boundary.set(tail.x, tail.y + drawableWidth/2, head.x + drawableWidth, head.y + drawableWidth/2);
			// Fixed offsets, scaled by half the image width, that move the arrowhead triangles
			// away from the reference point.
			int startX = (int) ((drawableWidth / 2) * Math.sin(35));
			int startY = (int) ((drawableWidth / 2) * Math.cos(35));
			int endX = (int) (((drawableWidth / 2) * Math.sin(145)));
			int endY = (int) (-((drawableWidth / 2) * Math.cos(145)));

			Path path = new Path();

			switch (direction) {
				//ApNetwork to each Node
				case apNetworkStyle:
					//Draw outgoing link
					linePaint.setColor(link.getOutgoingLinkColor());
					// Android measures angles clockwise from 3 o'clock, so sweeping 180 from 90
					// goes from bottom, through left, to top: the left half of the oval.
					canvas.drawArc(boundary, 90, 180, false, linePaint);
					path.setFillType(Path.FillType.EVEN_ODD);
					// FILL makes the closed three-point path draw as a solid triangle.
					linePaint.setStyle(Paint.Style.FILL);

					path.moveTo(x - endX, y - endY + drawableWidth);
					path.lineTo((x - endX + arrowLength),
							(y + arrowLength - endY + drawableWidth));
					path.lineTo(((x - 2 * arrowLength - endX)),
							(y - endY + drawableWidth));
					path.lineTo(x - endX, y - endY + drawableWidth);

					canvas.drawPath(path, linePaint);

					// The same paint is recoloured for the label, which sits left of the head
					// image near the vertical midpoint between the two nodes.
					linePaint.setColor(getResources().getColor(R.color.baseSemiTransparentBlack));
					linePaint.setTextSize(px);

					canvas.drawText(link.getOutgoingTxpr() + " Mbps",
							head.x-drawableWidth/2 - px, (tail.y+head.y)/2 + drawableWidth/2, linePaint);
					break;
				//Each node to apNetwork
				case nodeStyle:
					//Draw outgoing link
					linePaint.setColor(link.getOutgoingLinkColor());
					// Sweeps from top, through right, to bottom: the right half, facing the arc
					// drawn in the other case.
					canvas.drawArc(boundary, 270, 180, false, linePaint);
					path.setFillType(Path.FillType.EVEN_ODD);
					linePaint.setStyle(Paint.Style.FILL);

					// The triangle is placed length pixels below the tail reference, near the
					// lower end of the right arc.
					path.moveTo((x - startX), (y + length + startY + drawableWidth));
					path.lineTo((x - startX - arrowLength),
							(y + length - arrowLength + startY + drawableWidth));
					path.lineTo(((x + 2 * arrowLength - startX)),
							(y + length + startY + drawableWidth));
					path.lineTo((x - startX), (y + length + startY + drawableWidth));

					canvas.drawPath(path, linePaint);

					linePaint.setColor(getResources().getColor(R.color.baseSemiTransparentBlack));
					linePaint.setTextSize(px);

					// This label goes to the right of the tail image, mirroring the other case.
					canvas.drawText(link.getOutgoingTxpr() + " Mbps",
							tail.x+drawableWidth - px, (tail.y+head.y)/2 + drawableWidth/2, linePaint);
					break;
			}
		}
		else {
		//ApNetwork
		//Reference center point coordinates of apNetwork image
		float cx = tail.x + drawableWidth/2;
		float cy = tail.y + drawableWidth/2;

		float x2 = head.x + drawableWidth/2;
		float y2 = head.y + drawableWidth/2;

		//Offset between node image border and line starting point
		float nodeOffset = Utilities.dpToPixels(getContext(), 8);

		// atan gives an angle between -90 and 90 degrees in radians; a vertical pair divides by
		// zero in float, which gives infinity and an angle of plus or minus 90 degrees, while
		// identical centres give NaN.
		float degree = (float) Math.atan((y2 - cy)/(x2 - cx));
		// The absolute angle gives the size of the cos and sin offsets, and the comparisons below
		// add the signs that atan alone cannot give when the head lies left of the tail.
		float angleRadians = Math.abs(degree);
		//Define the line start and end coordinates with node image dimensions and offset.
		float actualLineTailPointX;
		float actualLineHeadPointX;
		float actualLineTailPointY;
		float actualLineHeadPointY;

		// Each end moves from its centre toward the other node by half the image width along the
		// line, so the line starts at the image border; in the example above, the tail moves from
		// x 20 to 40 and the head from 120 to 100.
		if (cx <= x2){
			actualLineTailPointX = (float) (cx + ((Math.cos(angleRadians)*drawableWidth)/2));
			actualLineHeadPointX = (float) (x2 - ((Math.cos(angleRadians)*drawableWidth)/2));
		}else{
			actualLineTailPointX = (float) (cx - ((Math.cos(angleRadians)*drawableWidth)/2));
			actualLineHeadPointX = (float) (x2 + ((Math.cos(angleRadians)*drawableWidth)/2));
		}

		if (cy <= y2){
			actualLineTailPointY = (float) (cy + ((Math.sin(angleRadians)*drawableWidth)/2));
			actualLineHeadPointY = (float) (y2 - ((Math.sin(angleRadians)*drawableWidth)/2));
		}else{
			actualLineTailPointY = (float) (cy - ((Math.sin(angleRadians)*drawableWidth)/2));
			actualLineHeadPointY = (float) (y2 + ((Math.sin(angleRadians)*drawableWidth)/2));
		}

		PointF transformedVerticesStart = null;
		PointF transformedVerticesEnd = null;

		// The outgoing arrow is shifted sideways by nodeOffset along the perpendicular (-sin, cos)
		// of the signed angle, and the incoming arrow by the opposite amount with its ends
		// swapped. The two therefore run as parallel arrows pointing opposite ways; on a
		// horizontal line the outgoing one moves down by nodeOffset and the incoming one up.
		if (link.getOutgoingTxpr() != null) {
				transformedVerticesStart = new PointF(actualLineTailPointX - (float) (Math.sin(degree) * nodeOffset),
						actualLineTailPointY + (float) (Math.cos(degree) * nodeOffset));
				transformedVerticesEnd = new PointF(actualLineHeadPointX - (float) (Math.sin(degree) * nodeOffset),
						actualLineHeadPointY + (float) (Math.cos(degree) * nodeOffset));
					//Draw arrowed link
					linePaint.setStyle(Paint.Style.FILL);
					linePaint.setColor(link.getOutgoingLinkColor());
					// The shaft is 2 px thick and the arrowhead 12 dp long and 12 dp wide.
					drawBezierPathWithArrowFromPoint(transformedVerticesStart, transformedVerticesEnd, 2, Utilities.dpToPixels(context, 12), Utilities.dpToPixels(context, 12), canvas, linePaint);
					//Draw exact Mbps value next to drawn path.
					addTxprOntoLines(transformedVerticesStart, transformedVerticesEnd, link.getOutgoingTxpr(), degree, canvas);
		}

		if (link.getIncomingTxpr() != null) {
					transformedVerticesEnd = new PointF(actualLineTailPointX + (float) Math.sin(degree) * nodeOffset,
							actualLineTailPointY - (float) Math.cos(degree) * nodeOffset);
					transformedVerticesStart = new PointF(actualLineHeadPointX + (float) Math.sin(degree) * nodeOffset,
							actualLineHeadPointY - (float) Math.cos(degree) * nodeOffset);

					//Draw arrowed link
					linePaint.setStyle(Paint.Style.FILL);
					linePaint.setColor(link.getIncomingLinkColor());
					drawBezierPathWithArrowFromPoint(transformedVerticesStart, transformedVerticesEnd, 2, Utilities.dpToPixels(context, 12), Utilities.dpToPixels(context, 12), canvas, linePaint);
					//Draw exact Mbps value next to drawn path.
					addTxprOntoLines(transformedVerticesStart, transformedVerticesEnd, link.getIncomingTxpr(), degree, canvas);
		}
		}

	}

	//Add textviews which include txpr value, next to geometric links.
	private void addTxprOntoLines(PointF lineTailPoint, PointF headPoint, Long rate, float degree, Canvas canvas){

		//Add txpr value to the center of the line.
		PointF newPoint = new PointF(lineTailPoint.x - (lineTailPoint.x - headPoint.x)/2, lineTailPoint.y - (lineTailPoint.y - headPoint.y)/2);
		PointF positionPoint = new PointF(newPoint.x - (newPoint.x - headPoint.x)/4, newPoint.y - (newPoint.y - headPoint.y)/4);

		float textX = positionPoint.x;
		float textY = positionPoint.y;

		// A TextView in a local LinearLayout is measured, laid out and drawn straight onto this
		// canvas without being added to any layout on screen.
		LinearLayout viewGroup = new LinearLayout(context);
		TextView tv = new TextView(context);
		tv.setVisibility(View.VISIBLE);

		// A null rate leaves the TextView without text, so only its grey background is drawn.
		if (rate != null) {
			tv.setText(rate.toString() + " Mbps");
		}

		viewGroup.addView(tv);
		viewGroup.measure(canvas.getWidth(), canvas.getHeight());
		float x = textX - tv.getMeasuredWidth()/2;
		float y = textY - tv.getMeasuredHeight()/2;
		tv.setX(x);
		tv.setY(y);
		//Rotate text view in the same as link is drawn.
		tv.setRotation((float) Math.toDegrees(degree));
		//Background of the link text view
		tv.setBackgroundColor(getResources().getColor(R.color.defaultGray));
		// Lays the group out centred on the anchor using the measured size, so draw paints it at
		// that spot.
		viewGroup.layout((int) x, (int)y, (int) textX + tv.getMeasuredWidth()/2, (int) textY + tv.getMeasuredHeight()/2);
		viewGroup.draw(canvas);
	}

	//Custom rotate method to fit your requirement.
	public static Bitmap RotateBitmap(Bitmap source, float angle)
	{
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}


	/**Arrow Methods**/
	private void drawBezierPathWithArrowFromPoint(PointF startPoint, PointF endPoint, float strokeWidth, float arrowLength, float arrowWidth, Canvas canvas, Paint paint) {
		// length must be non-zero, because transformForStartPoint divides by it; equal start and
		// end points give NaN values.
		float length = (float) Math.hypot(endPoint.x - startPoint.x, endPoint.y - startPoint.y);

		// The arrow is built pointing along the positive x axis from the origin, then moved into
		// place with a single matrix.
		PointF points[] = new PointF[kArrowPointCount];
		getAxisAlignedArrowPoints(points, length, strokeWidth, arrowLength, arrowWidth);

		Path path = new Path();
		PointF p = points[0];
		path.moveTo(p.x, p.y);
		for (int i = 1; i < points.length; ++i) {
			p = points[i];
			path.lineTo(p.x, p.y);
		}
		path.close();

		path.transform(transformForStartPoint(startPoint, endPoint, length));
		canvas.drawPath(path, paint);
	}

	private void getAxisAlignedArrowPoints(PointF points[], float length, float stroke, float arrowLength, float arrowWidth) {
		// Builds the outline in drawing order: shaft top, head corners and tip, then shaft bottom.
		// For example, length 60, stroke 2, arrowLength 12 and arrowWidth 12 give a shaft from x 0
		// to 48 with half-height 1 and a head from 48 to 60 with half-width 6. A line shorter than
		// arrowLength gives a negative shaft end.
		float arrowLine = length - arrowLength;
		points[0] = new PointF(0, stroke/2);
		points[1] = new PointF(arrowLine, stroke/2);
		points[2] = new PointF(arrowLine, arrowWidth/2);
		points[3] = new PointF(length, 0);
		points[4] = new PointF(arrowLine, -arrowWidth/2);
		points[5] = new PointF(arrowLine, -stroke/2);
		points[6] = new PointF(0, -stroke/2);
	}

	private Matrix transformForStartPoint(PointF startPoint, PointF endPoint, float length) {
		// cosine and sine of the line's direction. The 3x3 row-major matrix rotates by that angle
		// and then moves the origin to startPoint, so the tip at (length, 0) lands exactly on
		// endPoint.
		float cosine = (endPoint.x - startPoint.x) / length;
		float sine = (endPoint.y - startPoint.y) / length;
		Matrix inverseTransform = new Matrix();
		inverseTransform.setValues(new float[] { cosine, -sine, startPoint.x, sine, cosine, startPoint.y, 0, 0, 1 });
		return inverseTransform;
	}
}
