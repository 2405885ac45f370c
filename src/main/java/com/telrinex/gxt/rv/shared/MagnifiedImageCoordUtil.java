package com.telrinex.gxt.rv.shared;

import com.telrinex.dcma.batch.schema.Direction;
import com.telrinex.gxt.core.shared.dto.PointCoordinate;
import com.telrinex.gxt.rv.shared.metadata.MagnifiedImageCoordMetaData;

import java.util.EnumMap;
import java.util.Map;

/**
 * Util class which holds the meta data for magnified image starting point coordinate and natural width/height values for every complete
 * rotation of image i.e. 90, 180, 270 and 360 degree angle values.
 */
public class MagnifiedImageCoordUtil {

	/**
	 * Private constructor.
	 */
	private MagnifiedImageCoordUtil() {

	}

	/**
	 * imageDirectionCoordDataMap Map basically stores the coordinate data for the 4 possible directions.
	 */
	private static Map<Direction, MagnifiedImageCoordMetaData> imageDirectionCoordDataMap = new EnumMap<Direction, MagnifiedImageCoordMetaData>(
			Direction.class);

	/**
	 * Method to get the corner points for the image on magnifying.
	 * 
	 * @param direction {@link Direction}
	 * @return {@link MagnifiedImageCoordMetaData}
	 */
	public static MagnifiedImageCoordMetaData getMagnifiedImageCoordMetaData(final Direction direction) {
		// Meta data is cached per direction in a static map, so results stay until
		// resetImageDirectionCoordDataMap is called.
		MagnifiedImageCoordMetaData magnifiedImageCoordMetaData = null;
		if (null != direction) {
			magnifiedImageCoordMetaData = imageDirectionCoordDataMap.get(direction);
			if (null == magnifiedImageCoordMetaData) {
				// Derived from the NORTH entry, so NORTH must be stored first; otherwise
				// northDirectionCoordData is null when it is read.
				magnifiedImageCoordMetaData = createImageDirectionCoordData(direction);
				// The derived entry is cached, so later NORTH updates are not reflected until
				// reset or overwrite.
				imageDirectionCoordDataMap.put(direction, magnifiedImageCoordMetaData);
			}
		}
		return magnifiedImageCoordMetaData;
	}

	/**
	 * This method adds a new meta data to the map corresponding to the additional rotation value.
	 * 
	 * @param direction {@link Direction} new rotation angle.
	 * @param magnifiedImageCoordMetaData {@link MagnifiedImageCoordMetaData}
	 * @return boolean value if it was replaced or not.
	 */
	public static boolean putMagnifiedImageCoordMetaData(final Direction direction,
			final MagnifiedImageCoordMetaData magnifiedImageCoordMetaData) {
		boolean isReplaced = false;
		if (null != direction && null != magnifiedImageCoordMetaData) {
			MagnifiedImageCoordMetaData imageDirectionCoordData = imageDirectionCoordDataMap.put(direction,
					magnifiedImageCoordMetaData);
			// True only when an entry for this direction already existed.
			isReplaced = imageDirectionCoordData != null ? true : false;
			if (Direction.NORTH != direction) {
				// NORTH is kept as the reference frame: a non-north entry also recomputes and
				// overwrites NORTH from it.
				imageDirectionCoordData = getNorthDirectionCoordData(direction, magnifiedImageCoordMetaData);
				imageDirectionCoordDataMap.put(Direction.NORTH, imageDirectionCoordData);
			}
		}
		return isReplaced;
	}

	/**
	 * Function to reset the imageDirectionCoordDataMap map.
	 */
	public static void resetImageDirectionCoordDataMap() {
		imageDirectionCoordDataMap.clear();
	}

	/**
	 * Tries to obtain a new corner point co-ordinate from the existing values created for _NORTH_ position of the image. Creates a new
	 * corner co-ordinate point for the new rotation angle and new natural height and width for the same.
	 * 
	 * @param direction {@link Direction}
	 * @return {@link MagnifiedImageCoordMetaData}
	 */
	private static MagnifiedImageCoordMetaData createImageDirectionCoordData(final Direction direction) {
		MagnifiedImageCoordMetaData northDirectionCoordData = imageDirectionCoordDataMap.get(Direction.NORTH);
		// For NORTH the returned object has a fresh (unset) start point and no sizes; only the
		// other directions are filled in.
		PointCoordinate cornerPoint = new PointCoordinate();
		MagnifiedImageCoordMetaData magnifiedImageCoordMetaData = new MagnifiedImageCoordMetaData();
		magnifiedImageCoordMetaData.setImageStartPoint(cornerPoint);
		PointCoordinate northPointCoordinate = null == northDirectionCoordData ? null : northDirectionCoordData.getImageStartPoint();
		switch (direction) {
			case NORTH:
				/* No need to create another object as it already exists. */
				break;
			case EAST:
				createEastCoordDataUsingNorth(northDirectionCoordData, cornerPoint, magnifiedImageCoordMetaData,
						northPointCoordinate);
				break;
			case SOUTH:
				createSouthCoordDataUsingNorth(northDirectionCoordData, cornerPoint, magnifiedImageCoordMetaData,
						northPointCoordinate);
				break;
			case WEST:
				createWestCoordDataUsingNorth(northDirectionCoordData, cornerPoint, magnifiedImageCoordMetaData,
						northPointCoordinate);
				break;
			default:
				break;

		}
		return magnifiedImageCoordMetaData;
	}

	/**
	 * Fills the west meta data and its corner point from the north meta data.
	 */
	private static void createWestCoordDataUsingNorth(MagnifiedImageCoordMetaData northDirectionCoordData, PointCoordinate cornerPoint,
			MagnifiedImageCoordMetaData magnifiedImageCoordMetaData, PointCoordinate northPointCoordinate) {
		magnifiedImageCoordMetaData.setImageNaturalWidth(northDirectionCoordData.getImageNaturalHeight());
		magnifiedImageCoordMetaData.setImageNaturalHeight(northDirectionCoordData.getImageNaturalWidth());
		magnifiedImageCoordMetaData.setImageWidth(northDirectionCoordData.getImageHeight());
		magnifiedImageCoordMetaData.setImageHeight(northDirectionCoordData.getImageWidth());
		// West swaps axes: the new y is measured from the far edge. Example: natural height 1000,
		// north x 100, height 200 gives y = 700.
		float xPoint = magnifiedImageCoordMetaData.getImageNaturalHeight() - northPointCoordinate.getxCoordinate().intValue();
		xPoint -= magnifiedImageCoordMetaData.getImageHeight();
		cornerPoint.setxCoordinate(northPointCoordinate.getyCoordinate());
		cornerPoint.setyCoordinate((int) xPoint);
	}

	/**
	 * Fills the south meta data and its corner point from the north meta data.
	 */
	private static void createSouthCoordDataUsingNorth(MagnifiedImageCoordMetaData northDirectionCoordData, PointCoordinate cornerPoint,
			MagnifiedImageCoordMetaData magnifiedImageCoordMetaData, PointCoordinate northPointCoordinate) {
		magnifiedImageCoordMetaData.setImageNaturalWidth(northDirectionCoordData.getImageNaturalWidth());
		magnifiedImageCoordMetaData.setImageNaturalHeight(northDirectionCoordData.getImageNaturalHeight());
		magnifiedImageCoordMetaData.setImageWidth(northDirectionCoordData.getImageWidth());
		magnifiedImageCoordMetaData.setImageHeight(northDirectionCoordData.getImageHeight());
		// South flips both axes. Example: natural width 800, north x 100, width 200 gives x = 500.
		float xPoint = magnifiedImageCoordMetaData.getImageNaturalWidth() - northPointCoordinate.getxCoordinate().intValue();
		float yPoint = magnifiedImageCoordMetaData.getImageNaturalHeight() - northPointCoordinate.getyCoordinate().intValue();
		xPoint -= magnifiedImageCoordMetaData.getImageWidth();
		yPoint -= magnifiedImageCoordMetaData.getImageHeight();
		cornerPoint.setxCoordinate((int) xPoint);
		cornerPoint.setyCoordinate((int) yPoint);
	}

	/**
	 * Fills the east meta data and its corner point from the north meta data.
	 */
	private static void createEastCoordDataUsingNorth(MagnifiedImageCoordMetaData northDirectionCoordData, PointCoordinate cornerPoint,
			MagnifiedImageCoordMetaData magnifiedImageCoordMetaData, PointCoordinate northPointCoordinate) {
		magnifiedImageCoordMetaData.setImageNaturalWidth(northDirectionCoordData.getImageNaturalHeight());
		magnifiedImageCoordMetaData.setImageNaturalHeight(northDirectionCoordData.getImageNaturalWidth());
		magnifiedImageCoordMetaData.setImageWidth(northDirectionCoordData.getImageHeight());
		magnifiedImageCoordMetaData.setImageHeight(northDirectionCoordData.getImageWidth());
		// East swaps axes with x from the far edge. Example: natural width 1000, north y 50, width
		// 300 gives x = 650.
		float yPoint = magnifiedImageCoordMetaData.getImageNaturalWidth() - northPointCoordinate.getyCoordinate().intValue();
		yPoint -= magnifiedImageCoordMetaData.getImageWidth();
		cornerPoint.setyCoordinate(northPointCoordinate.getxCoordinate());
		cornerPoint.setxCoordinate((int) yPoint);
	}

	/**
	 * Builds the north meta data back from the meta data of the given direction.
	 * 
	 * @param direction {@link Direction} of the given meta data
	 * @param magnifiedImageCoordMetaData {@link MagnifiedImageCoordMetaData}
	 * @return {@link MagnifiedImageCoordMetaData} for north
	 */
	private static MagnifiedImageCoordMetaData getNorthDirectionCoordData(final Direction direction,
			final MagnifiedImageCoordMetaData magnifiedImageCoordMetaData) {
		PointCoordinate cornerPoint = new PointCoordinate();
		MagnifiedImageCoordMetaData northDirectionCoordData = new MagnifiedImageCoordMetaData();
		northDirectionCoordData.setImageStartPoint(cornerPoint);
		PointCoordinate northPointCoordinate = magnifiedImageCoordMetaData.getImageStartPoint();
		// The start point is cast through intValue, so fractional coordinates are truncated before
		// the inverse maths.
		float xPoint = northPointCoordinate.getxCoordinate().intValue();
		float yPoint = northPointCoordinate.getyCoordinate().intValue();
		switch (direction) {
			case NORTH:
				/* No need to get any data as north corner already exists. */
				break;
			case EAST:
				getNorthCoordDataUsingEast(magnifiedImageCoordMetaData, cornerPoint, northDirectionCoordData, northPointCoordinate,
						xPoint);
				break;
			case SOUTH:
				getNorthCoordDataUsingSouth(magnifiedImageCoordMetaData, cornerPoint, northDirectionCoordData, xPoint, yPoint);
				break;
			case WEST:
				getNorthCoordDataUsingWest(magnifiedImageCoordMetaData, cornerPoint, northDirectionCoordData, northPointCoordinate,
						yPoint);
				break;
			default:
				break;
		}
		return northDirectionCoordData;
	}

	/**
	 * Fills the north meta data and its corner point from the west meta data.
	 */
	private static void getNorthCoordDataUsingWest(MagnifiedImageCoordMetaData magnifiedImageCoordMetaData, PointCoordinate cornerPoint,
			MagnifiedImageCoordMetaData northDirectionCoordData, PointCoordinate northPointCoordinate, float yPoint) {
		northDirectionCoordData.setImageNaturalWidth(magnifiedImageCoordMetaData.getImageNaturalHeight());
		northDirectionCoordData.setImageNaturalHeight(magnifiedImageCoordMetaData.getImageNaturalWidth());
		northDirectionCoordData.setImageWidth(magnifiedImageCoordMetaData.getImageHeight());
		northDirectionCoordData.setImageHeight(magnifiedImageCoordMetaData.getImageWidth());
		// The inverse of west: north x = naturalHeight - y - height, written as a negated sum.
		yPoint += magnifiedImageCoordMetaData.getImageHeight();
		yPoint -= magnifiedImageCoordMetaData.getImageNaturalHeight();
		cornerPoint.setxCoordinate((int) -yPoint);
		cornerPoint.setyCoordinate(northPointCoordinate.getxCoordinate());
	}

	/**
	 * Fills the north meta data and its corner point from the south meta data.
	 */
	private static void getNorthCoordDataUsingSouth(MagnifiedImageCoordMetaData magnifiedImageCoordMetaData, PointCoordinate cornerPoint,
			MagnifiedImageCoordMetaData northDirectionCoordData, float xPoint, float yPoint) {
		northDirectionCoordData.setImageNaturalWidth(magnifiedImageCoordMetaData.getImageNaturalWidth());
		northDirectionCoordData.setImageNaturalHeight(magnifiedImageCoordMetaData.getImageNaturalHeight());
		northDirectionCoordData.setImageWidth(magnifiedImageCoordMetaData.getImageWidth());
		northDirectionCoordData.setImageHeight(magnifiedImageCoordMetaData.getImageHeight());
		// The inverse of south flip: north x = naturalWidth - x - width, and the same for y with
		// the heights.
		xPoint += magnifiedImageCoordMetaData.getImageWidth();
		yPoint += magnifiedImageCoordMetaData.getImageHeight();
		xPoint -= magnifiedImageCoordMetaData.getImageNaturalWidth();
		yPoint -= magnifiedImageCoordMetaData.getImageNaturalHeight();
		cornerPoint.setxCoordinate((int) -xPoint);
		cornerPoint.setyCoordinate((int) -yPoint);

	}

	/**
	 * Fills the north meta data and its corner point from the east meta data.
	 */
	private static void getNorthCoordDataUsingEast(MagnifiedImageCoordMetaData magnifiedImageCoordMetaData, PointCoordinate cornerPoint,
			MagnifiedImageCoordMetaData northDirectionCoordData, PointCoordinate northPointCoordinate, float xPoint) {
		northDirectionCoordData.setImageNaturalWidth(magnifiedImageCoordMetaData.getImageNaturalHeight());
		northDirectionCoordData.setImageNaturalHeight(magnifiedImageCoordMetaData.getImageNaturalWidth());
		northDirectionCoordData.setImageWidth(magnifiedImageCoordMetaData.getImageHeight());
		northDirectionCoordData.setImageHeight(magnifiedImageCoordMetaData.getImageWidth());
		// The inverse of east: north y = naturalWidth - x - width.
		xPoint += magnifiedImageCoordMetaData.getImageWidth();
		xPoint -= magnifiedImageCoordMetaData.getImageNaturalWidth();
		cornerPoint.setxCoordinate(northPointCoordinate.getyCoordinate());
		cornerPoint.setyCoordinate((int) -xPoint);
	}

}
