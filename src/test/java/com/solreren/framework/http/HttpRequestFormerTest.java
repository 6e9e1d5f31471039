/*
 * Checks how HttpRequestFormer and SecurityFunctions build and sign requests: the MD5 signature
 * over key-sorted fields, the query string and header of RESTful requests, and that the signature
 * covers the header and form fields but not itself. The last two tests use the test backend to
 * check that a GET sent twice goes to the same address and that a synchronous POST has called its
 * listener before returning.
 */
package com.solreren.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kk.solreren.TestBackend;
import com.melot.engine.utils.EncodeString;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.GetConfigGsonBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestFormerTest {

    @Test
    public void signsKeysSortedIgnoringCaseWithTheLastValueAsKey() throws Exception {
        // Keys are given in mixed case and in no set order, with one null value, to show how the
        // signature string is built.
        Map<String, String> fields = new HashMap<>();
        fields.put("b", "2");
        fields.put("A", "1");
        fields.put("n", null);
        fields.put("c", "3");
        // Keys sort ignoring case to A, b, c, n; each becomes key:value, and the last value is
        // left out of the string and used as the MD5 key instead, so the null of n gives
        // "A:1b:2c:3n:" with an empty key.
        assertEquals(EncodeString.EncodeMD5("A:1b:2c:3n:", ""), SecurityFunctions.getSVRequestString(fields));
        fields.remove("n");
        // With n gone, c is last, so the string ends "c:" and its value 3 becomes the key.
        assertEquals(EncodeString.EncodeMD5("A:1b:2c:", "3"), SecurityFunctions.getSVRequestString(fields));

        JSONObject login = new JSONObject(HttpRequestFormer.login("13800000001", "x"));
        String version = login.getString("v");
        // The login fields sort to a, c, FuncTag, loginType, p, phoneNum, pwd, v, so v comes last
        // and its value, the version, becomes the key.
        assertEquals(EncodeString.EncodeMD5("a:1c:10010FuncTag:20110103loginType:3p:4phoneNum:13800000001pwd:xv:", version),
                login.getString("s"));
    }

    @Test
    public void restfulQueryAndHeaderSignature() {
        // With no config key there is no query string at all, not even a bare question mark.
        assertEquals("", HttpRequestFormer.getRestfulConfig(null).param);
        RestfulEntity one = HttpRequestFormer.getRestfulConfig("padStarGuide");
        assertEquals("?configKey=padStarGuide", one.param);
        assertEquals("/app/config/list", one.path);

        RestfulEntity two = HttpRequestFormer.getStarDetail(0, 20);
        assertTrue(two.param.startsWith("?"));
        // Pair order in the query is not fixed, so the pairs are compared as a set, and every form
        // field must appear exactly once.
        HashSet<String> pairs = new HashSet<>(Arrays.asList(two.param.substring(1).split("&")));
        assertEquals(two.formbody.size(), pairs.size());
        assertTrue(pairs.containsAll(Arrays.asList("pageNum=0", "pageSize=20")));

        // s covers the header and the form, never itself
        Map<String, String> signed = new HashMap<>(one.header);
        // The s entry is taken out of the header, the form fields are added in, and the signature
        // of that map must equal s.
        String s = signed.remove("s");
        signed.putAll(one.formbody);
        assertEquals(SecurityFunctions.getSVRequestString(signed), s);
        assertEquals("4", one.header.get("p"));
        assertEquals("10010", one.header.get("c"));
    }

    @Test
    public void aRestfulGetSentAgainGoesToTheSameAddress() {
        TestBackend.get();
        RestfulEntity config = HttpRequestFormer.getRestfulConfig("padStarGuide");
        // Callback that ignores both outcomes; only the calls' request addresses are compared.
        KKTalkeeHttpCallback<BaseBean> ignored = new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, BaseBean bean) {
            }

            @Override
            protected void onHttpFailure(Throwable t, int error) {
            }
        };
        Call<?> first = KKTalkeeHttpApi.requestRestfulGet(config, ignored);
        Call<?> again = KKTalkeeHttpApi.requestRestfulGet(config, ignored);
        // The second call must not add its parameters again, so the URL matches the first exactly.
        assertEquals(first.request().url(), again.request().url());
    }

    @Test
    public void aSynchronousPostAnswersInTheListenersBean() {
        TestBackend.get();
        List<BaseBean> answers = new ArrayList<>();
        KKTalkeeHttpApi.requestRestfulPostBody(HttpRequestFormer.getRestfulConfig("padStarGuide"),
                new KKTalkeeHttpCallback<GetConfigGsonBean>(GetConfigGsonBean.class) {
                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetConfigGsonBean bean) {
                        answers.add(bean);
                    }

                    @Override
                    protected void onHttpFailure(Throwable t, int error) {
                    }
                });
        // The listener has already run by the time the call returns, so the answer is there
        // without any waiting.
        assertEquals(1, answers.size());
    }
}
