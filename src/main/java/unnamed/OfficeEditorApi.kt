/*
 * Declares the collection lookup, which posts a CollectionsByTypeDto as a JSON body and returns
 * the matching collections inside DataResponse.
 */
package unnamed

import com.solneto.xbqsdk.net.common.vo.DataResponse
import com.solneto.xbqsdk.net.officeeditor.dto.CollectionsByTypeDto
import com.solneto.xbqsdk.net.officeeditor.vo.CollectionVO
import retrofit2.http.Body
import retrofit2.http.POST

enum class CollectionType {
    VIDEO
}

interface OfficeEditorApi {
    @POST("officeeditor/collections/bytype")
    suspend fun getCollectionsByType(@Body dto: CollectionsByTypeDto): DataResponse<List<CollectionVO>>
}
