/*
 * Streams a programme guide from an XML file into the EPG database, one programme at a time. A
 * pull parser walks the events. A programme start tag creates an EPGModel stamped with the
 * account's connection uid, the parsed start and stop times and the channel id. Text events buffer
 * the latest text, and a title end tag copies it into the current programme. The programme end tag
 * writes the model through the DAO. The shared store carries the running flag, the status updates
 * and a programmes list that is flushed in bulk after parsing.
 */
package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModel
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class EpgXmlImporter(private val store: EpgImportStore, private val xmlFile: File) {
    suspend fun importXml() {
        // Parsing continues only while this stays true, so clearing it from elsewhere stops the
        // loop before the next event.
        store.running = true
        try {
            val factory = XmlPullParserFactory.newInstance()
            val parser = factory.newPullParser()
            FileInputStream(xmlFile).use { inputStream ->
                parser.setInput(inputStream, "UTF-8")
                var eventType = parser.eventType
                var tagContent = ""
                var currentProgramme: EPGModel? = null
                // Starts a fresh list for this run; the bulk insert after parsing reads it.
                store.programmes = ArrayList()
                store.updateStatus(ImportStatus.RUNNING)

                while (eventType != XmlPullParser.END_DOCUMENT && store.running) {
                    val tagName = parser.name
                    when (eventType) {
                        XmlPullParser.START_TAG -> {
                            if (tagName.equals("programme", ignoreCase = true)) {
                                currentProgramme = EPGModel()
                                currentProgramme?.connectionId = store.account.connection.uid
                                // Attributes are read with a null namespace; an absent attribute
                                // yields null, which is handed to DateParser as is.
                                currentProgramme?.start_time = DateParser.parse(parser.getAttributeValue(null, "start"))
                                currentProgramme?.end_time = DateParser.parse(parser.getAttributeValue(null, "stop"))
                                currentProgramme?.epg_channel_id = parser.getAttributeValue(null, "channel")
                            }
                        }

                        XmlPullParser.END_TAG -> {
                            if (tagName.equals("programme", ignoreCase = true)) {
                                if (currentProgramme != null) {
                                    if (store.dbProvider.epgDao().getAll().isNotEmpty()) {
                                        val lastProgramme = store.dbProvider.epgDao().getLastEpg()
                                        if (lastProgramme.epg_channel_id.equals(currentProgramme.epg_channel_id, ignoreCase = false)) {
                                            // The times are read but not compared further.
                                            val lastEndTime = lastProgramme.end_time
                                            val startTime = currentProgramme.start_time
                                        }
                                    }
                                    // Each programme is written as soon as its closing tag
                                    // arrives, so rows appear during the parse rather than in one
                                    // batch.
                                    store.dbProvider.epgDao().insert(currentProgramme)
                                }
                            } else if (tagName.equals("title", ignoreCase = true)) {
                                if (currentProgramme != null) {
                                    // For a title element holding News, the text event first
                                    // stores News in tagContent, and this end tag then copies it
                                    // into the current programme.
                                    currentProgramme.programme_title = tagContent
                                }
                            } else if (tagName.equals("desc", ignoreCase = true)) {
                                // Descriptions are not stored.
                            }
                        }

                        // Every text event, whitespace between tags included, overwrites
                        // tagContent, so only the text just before a closing tag survives.
                        XmlPullParser.TEXT -> tagContent = parser.text
                        else -> {}
                    }
                    eventType = parser.next()
                }
            }
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
            store.updateStatus(ImportStatus.FAILED)
        } catch (e: IOException) {
            e.printStackTrace()
            store.updateStatus(ImportStatus.FAILED)
        }

        // Whatever the shared list holds is inserted in one call and then cleared, so a later run
        // starts empty.
        if (store.programmes.isNotEmpty()) {
            store.dbProvider.epgDao().insertAll(store.programmes.toList())
        }
        store.programmes.clear()
        // A failed parse stays FAILED.
        if (store.status != ImportStatus.FAILED) store.updateStatus(ImportStatus.COMPLETED)
    }
}
