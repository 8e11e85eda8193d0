/*
 * Builds one closed outline for a rectangle from the four corner specs and four edge treatments
 * held by a SimpleDevice. A first pass has each edge treatment fill corners[i] and derives two
 * matrices per side: edgeTransforms[i] places that segment at a rectangle corner, and
 * cornerTransforms[i] starts where the segment ends. A second pass chains the four segments into
 * the output path, bridges each gap to the next side with a straight line in edgeShape, and, when
 * a ShapeCallback is given, stores copies of every piece and its matrix in the callback's state.
 * All scratch paths, points and matrices are fields reused by each call, so one builder cannot
 * serve two calls at once.
 */
package shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

import core.EdgeTreatment;
import listener.ShapeCallback;

public final class ShapePathBuilder
{

    /**
     * One matrix per side that places the straight join at the far end of corners[i]; rebuilt on
     * every call.
     */
    public final Matrix[] cornerTransforms;

    /**
     * One matrix per side: translate to a rectangle corner, then rotate by a multiple of 90
     * degrees.
     */
    public final Matrix[] edgeTransforms;
    /**
     * Scratch point holding the rectangle corner each side is anchored to.
     */
    public final PointF tempPoint;
    public final Path edgePath;
    public final Path rectPath;
    public final Path cornerPath;
    public final Path boundsPath;
    /**
     * Set true by the only constructor; while true, joins that overlap a neighbouring segment go
     * to edgePath instead of straight into the output.
     */
    public final boolean clipEnabled;

    /**
     * Per-side geometry written by the edge treatments in local coordinates, before edgeTransforms
     * places it.
     */
    public final ShapeSegment[] corners;
    /**
     * Single reusable segment for the straight join; its contents are overwritten for each side.
     */
    public final ShapeSegment edgeShape;
    /**
     * Scratch buffers for Matrix.mapPoints; during the join step tempPoints holds this side's end
     * and tempPointsB the next side's start.
     */
    public final float[] tempPoints;
    public final float[] tempPointsB;

    public ShapePathBuilder()
    {
        corners = new ShapeSegment[4];
        edgeTransforms = new Matrix[4];
        cornerTransforms = new Matrix[4];
        tempPoint = new PointF();
        edgePath = new Path();
        rectPath = new Path();
        edgeShape = new ShapeSegment();
        tempPoints = new float[2];
        tempPointsB = new float[2];
        cornerPath = new Path();
        boundsPath = new Path();
        clipEnabled = true;
        // Every slot is filled here, because getCornerPath indexes all four without null checks.
        int i = 0;
        while (i < 4)
        {
            corners[i] = new ShapeSegment();
            edgeTransforms[i] = new Matrix();
            cornerTransforms[i] = new Matrix();
            i++;
        }
    }

    public final void getCornerPath(SimpleDevice shapeappearancemodel, float shapeDepth, RectF rectf, ShapeCallback shapepathmodel$ShapeCallback, Path path)
    {
        float f1;
        byte byte0;
        // Output and scratch paths are cleared first so nothing from a previous call leaks in;
        // rectPath then holds the plain bounds rectangle.
        path.rewind();
        edgePath.rewind();
        rectPath.rewind();
        rectPath.addRect(rectf, android.graphics.Path.Direction.CW);
        int i = 0;
        do
        {
            if (i >= 4)
            {
                break;
            }
            CornerSpec cornertreatment;
            EdgeTreatment edgetreatment;
            // Side index i picks the corner spec and edge treatment with the same index, 0 to 3
            // mapping to corner0..corner3 and edge0..edge3.
            if (i != 1)
            {
                if (i != 2)
                {
                    if (i != 3)
                    {
                        cornertreatment = shapeappearancemodel.corner0;
                    } else
                    {
                        cornertreatment = shapeappearancemodel.corner3;
                    }
                } else
                {
                    cornertreatment = shapeappearancemodel.corner2;
                }
            } else
            {
                cornertreatment = shapeappearancemodel.corner1;
            }
            if (i != 1)
            {
                if (i != 2)
                {
                    if (i != 3)
                    {
                        edgetreatment = shapeappearancemodel.edge0;
                    } else
                    {
                        edgetreatment = shapeappearancemodel.edge3;
                    }
                } else
                {
                    edgetreatment = shapeappearancemodel.edge2;
                }
            } else
            {
                edgetreatment = shapeappearancemodel.edge1;
            }
            Object obj12 = corners[i];
            edgetreatment.getClass();
            // The edge treatment fills corners[i] in local coordinates from the depth and the size
            // this corner spec reports for rectf.
            edgetreatment.getEdgePath(shapeDepth, cornertreatment.getCornerSize(rectf), ((ShapeSegment) (obj12)));
            byte0 = (byte)(i + 1);
            // Rotation is ((i + 1) % 4) * 90: side 0 gets 90 degrees, side 1 gets 180, side 2 gets
            // 270, and side 3 wraps to 0.
            float degrees = ((byte0 % 4) * 90);
            edgeTransforms[i].reset();
            Object obj6 = tempPoint;
            float top;
            // Anchors by side: 0 is (right, top), 1 is (right, bottom), 2 is (left, bottom), 3 is
            // (left, top).
            if (i != 1)
            {
                if (i != 2)
                {
                    if (i != 3)
                    {
                        f1 = rectf.right;
                    } else
                    {
                        f1 = rectf.left;
                    }
                    top = rectf.top;
                } else
                {
                    f1 = rectf.left;
                    top = rectf.bottom;
                }
            } else
            {
                f1 = rectf.right;
                top = rectf.bottom;
            }
            ((PointF) (obj6)).set(f1, top);
            // setTranslate followed by preRotate means points are rotated about the origin first
            // and then moved to the anchor.
            edgeTransforms[i].setTranslate(tempPoint.x, tempPoint.y);
            edgeTransforms[i].preRotate(degrees);
            ShapeSegment shapepath = corners[i];
            tempPoints[0] = shapepath.endX;
            tempPoints[1] = shapepath.endY;
            // The segment's end, mapped into view space, becomes the origin of this side's
            // cornerTransforms, so the join starts exactly where the segment stops.
            edgeTransforms[i].mapPoints(tempPoints);
            cornerTransforms[i].reset();
            cornerTransforms[i].setTranslate(tempPoints[0], tempPoints[1]);
            cornerTransforms[i].preRotate(degrees);
            // byte0 is i + 1; the loop exits once it reaches 4.
            i = byte0;
        } while (true);
        i = 0;
        while (i < 4) 
        {
            float f3 = 0.0F;
            Object obj5 = corners[i];
            tempPoints[0] = ((ShapeSegment) (obj5)).x;
            tempPoints[1] = ((ShapeSegment) (obj5)).y;
            // Each segment's mapped start is joined from the previous point, and side 0 opens the
            // contour with moveTo instead.
            edgeTransforms[i].mapPoints(tempPoints);
            if (i == 0)
            {
                path.moveTo(tempPoints[0], tempPoints[1]);
            } else
            {
                path.lineTo(tempPoints[0], tempPoints[1]);
            }
            corners[i].applyTo(edgeTransforms[i], path);
            // With a callback, bit i of edgeFlags is cleared and edgeSnapshots[i] receives copies
            // of the segment list and matrix, since both are reused on the next call.
            if (shapepathmodel$ShapeCallback != null)
            {
                ShapeSegment shapepath1 = corners[i];
                Matrix matrix3 = edgeTransforms[i];
                ShapeState shapepathmodel$state = (ShapeState)shapepathmodel$ShapeCallback.state;
                shapepathmodel$state.edgeFlags.set(i, false);
                ShapeSnapshot shapepathmodel$pathRecord[] = ((ShapeState)shapepathmodel$ShapeCallback.state).edgeSnapshots;
                shapepath1.setAngle(shapepath1.angle);
                Matrix matrix7 = new Matrix(matrix3);
                ArrayList arraylist9 = new ArrayList(shapepath1.segments);
                shapepathmodel$pathRecord[i] = new ShapeRecord(arraylist9, matrix7);
            }
            byte0 = (byte)(i + 1);
            // k is the next side, wrapping 3 back to 0, whose start the join has to reach.
            int k = byte0 % 4;
            Object obj7 = corners[i];
            tempPoints[0] = ((ShapeSegment) (obj7)).endX;
            tempPoints[1] = ((ShapeSegment) (obj7)).endY;
            edgeTransforms[i].mapPoints(tempPoints);
            Object obj11 = corners[k];
            tempPointsB[0] = ((ShapeSegment) (obj11)).x;
            tempPointsB[1] = ((ShapeSegment) (obj11)).y;
            edgeTransforms[k].mapPoints(tempPointsB);
            int j = i;
            // Join length is the gap between this side's mapped end and the next side's mapped
            // start, less 0.001 and floored at zero: an end at (100, 10) and a next start at (100,
            // 90) give 79.999, while touching or overlapping ends give 0.
            float f = Math.max((float)Math.hypot(tempPoints[0] - tempPointsB[0], tempPoints[1] - tempPointsB[1]) - 0.001F, 0.0F);
            Object obj8 = corners[j];
            tempPoints[0] = ((ShapeSegment) (obj8)).endX;
            tempPoints[1] = ((ShapeSegment) (obj8)).endY;
            edgeTransforms[j].mapPoints(tempPoints);
            float f5;
            if (j == 1 || j == 3)
            {
                f5 = rectf.centerX();
                f3 = tempPoints[0];
            } else
            {
                f5 = rectf.centerY();
                f3 = tempPoints[1];
            }
            Math.abs(f5 - f3);
            // edgeShape is set up afresh and then holds a straight line of length f along its
            // local x axis, which cornerTransforms[j] turns and moves onto the gap.
            edgeShape.setArc(0.0F, 270.0F, 0.0F);
            Object obj = edgeShape;
            ((ShapeSegment) (obj)).setLine(f, 0.0F);
            // cornerPath receives only the placed join, so it can be tested against the two
            // neighbouring segments.
            Object obj6 = cornerPath;
            ((Path) (obj6)).reset();
            ((ShapeSegment) (obj)).applyTo(cornerTransforms[j], ((Path) (obj6)));
            // An edge that overlaps a neighbouring corner is drawn outside the bounds into edgePath and merged at the end.
            if (clipEnabled && (intersectsCorner(((Path) (obj6)), j) || intersectsCorner(((Path) (obj6)), k)))
            {
                ((Path) (obj6)).op(((Path) (obj6)), rectPath, android.graphics.Path.Op.DIFFERENCE);
                // The join's start is mapped so that edgePath begins a separate contour there
                // before the line is appended.
                tempPoints[0] = ((ShapeSegment) (obj)).x;
                tempPoints[1] = ((ShapeSegment) (obj)).y;
                cornerTransforms[j].mapPoints(tempPoints);
                f1 = tempPoints[0];
                float f2 = tempPoints[1];
                edgePath.moveTo(f1, f2);
                ((ShapeSegment) (obj)).applyTo(cornerTransforms[j], edgePath);
            } else
            {
                ((ShapeSegment) (obj)).applyTo(cornerTransforms[j], path);
            }
            // Joins are recorded like segments, but in cornerSnapshots and under flag bit j + 4,
            // leaving bits 0 to 3 for the segments.
            if (shapepathmodel$ShapeCallback != null)
            {
                Matrix matrix4 = cornerTransforms[j];
                ShapeState shapepathmodel$state1 = (ShapeState)shapepathmodel$ShapeCallback.state;
                shapepathmodel$state1.edgeFlags.set(j + 4, false);
                ShapeSnapshot shapepathmodel$pathRecord1[] = ((ShapeState)shapepathmodel$ShapeCallback.state).cornerSnapshots;
                ((ShapeSegment) (obj)).setAngle(((ShapeSegment) (obj)).angle);
                Matrix matrix8 = new Matrix(matrix4);
                ArrayList arraylist11 = new ArrayList(((ShapeSegment) (obj)).segments);
                shapepathmodel$pathRecord1[j] = new ShapeRecord(arraylist11, matrix8);
            }
            i = byte0;
        }
        // Both contours are closed, and edgePath is unioned in only when at least one join was
        // diverted to it, so the boolean path operation is skipped otherwise.
        path.close();
        edgePath.close();
        if (!edgePath.isEmpty())
        {
            path.op(edgePath, android.graphics.Path.Op.UNION);
        }
    }

    // Intersects the candidate path with the corner's outline; the candidate path is modified.
    public final boolean intersectsCorner(Path pathCandidate, int cornerIndex)
    {
        // boundsPath is rebuilt on each call from the chosen segment in view space, and the
        // candidate is then cut down to its overlap with it.
        boundsPath.reset();
        corners[cornerIndex].applyTo(edgeTransforms[cornerIndex], boundsPath);
        RectF bounds = new RectF();
        pathCandidate.computeBounds(bounds, true);
        boundsPath.computeBounds(bounds, true);
        pathCandidate.op(boundsPath, Path.Op.INTERSECT);
        pathCandidate.computeBounds(bounds, true);
        // Returns true when the overlap left after the intersection has non-empty bounds.
        return !bounds.isEmpty() || bounds.width() > 1.0f && bounds.height() > 1.0f;
    }
}
